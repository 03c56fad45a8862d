/*
 * Runs the asynchronous person-list requests for the presenter and answers account questions (user
 * id, admin, guest). At most one request is held in disposables: load and loadFiltered each
 * dispose the previous one before storing theirs, and cancel disposes it. load keeps its callbacks
 * in fields and delivers through onLoaded and onError, which call them only while set, so cancel
 * also silences late results. loadFiltered calls its callbacks directly, so only the disposal in
 * cancel affects it.
 */
package chat.personlist;

import com.zalvalin.launchpad.entity.account.application.chat.ChatAccountData;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import util.DndStatusData;
import stream.Streams;
import app.data.request.DisposableHolder;
import api.ApiContract;
import app.account2.AccountPrefs;
import chat.repository.ChatListRepository;
import com.zalvalin.data.repository.request.DataRequest;
import person.request.PersonRequests;

public class PersonListLoader {

    private final DisposableHolder disposables = new DisposableHolder();
    private final PersonRequests requests;
    private final ChatListRepository repository;
    private final ApiContract contract;
    private final AccountPrefs accountPrefs;
    /**
     * Empty until load sets them, and empty again after cancel; while empty, ifPresent skips
     * delivery.
     */
    private DndStatusData<ListCallback> listCallback = DndStatusData.empty();
    private DndStatusData<ErrorCallback> errorCallback = DndStatusData.empty();

    public PersonListLoader(PersonRequests requests, ChatListRepository repository, ApiContract contract, AccountPrefs accountPrefs) {
        this.requests = requests;
        this.repository = repository;
        this.contract = contract;
        this.accountPrefs = accountPrefs;
    }

    private void onError(Exception error) {
        errorCallback.ifPresent(e -> e.onError(error));
    }

    private void onLoaded(List data) {
        listCallback.ifPresent(e -> e.onLoaded(data));
    }

    public long getAccountId() {
        return accountPrefs.getUserId();
    }

    /**
     * Receives the request from PersonListPresenter.createRequest. A successful response must be a
     * List, and it is passed on unfiltered.
     */
    void load(DataRequest.Builder request, ListCallback onLoaded, ErrorCallback onError) {
        listCallback = DndStatusData.of(onLoaded);
        errorCallback = DndStatusData.of(onError);
        disposables.dispose();

        disposables.replace(request
                .onSuccess(data -> onLoaded((List) data))
                .onError(this::onError)
                .buildAsync());
    }

    public void loadFiltered(final List conversationPeopleIds, final ListCallback onLoaded, final ErrorCallback onError) {
        disposables.dispose();
        DataRequest.DataRequestBuilder request = requests.getRequests();

        // Keeps the values of the response map whose keys appear in conversationPeopleIds; for
        // example, ids [3, 7] with {3=A, 5=B, 7=C} keep A and C. Matching uses List.contains, so
        // ids and keys must be equal objects (a Long key never equals an Integer id). Errors are
        // wrapped in a new Exception with the throwable as cause.
        disposables.replace(request
                .onSuccess(response -> onLoaded.onLoaded(Streams
                        .ofMap((Map) response)
                        .filter(entry -> conversationPeopleIds.contains(((Map.Entry) entry).getKey()))
                        .map(entry -> ((Map.Entry) entry).getValue())
                        .toList()))
                .onError(throwable -> onError.onError(new Exception(throwable)))
                .buildAsync());
    }

    /**
     * Both flag checks throw NullPointerException when there is no account data, and
     * ClassCastException when it is not ChatAccountData.
     */
    public boolean isAdmin() {
        ChatAccountData data = (ChatAccountData) contract.getAccountData();
        Objects.requireNonNull(data);
        return data.isAdmin();
    }

    public boolean isGuestUser() {
        ChatAccountData data = (ChatAccountData) contract.getAccountData();
        Objects.requireNonNull(data);
        return data.isGuestUser();
    }

    /**
     * Emptying the callbacks means a result from an earlier load is not delivered after this.
     */
    public void cancel() {
        disposables.dispose();
        listCallback = DndStatusData.empty();
        errorCallback = DndStatusData.empty();
    }

    public interface ListCallback {

        void onLoaded(List data);
    }

    public interface ErrorCallback {

        void onError(Exception error);
    }
}
