/*
 * Converts an entity into a UI model off the main thread and publishes it on the main thread. A
 * lighter path reruns post-processing on the stored model. process3 converts, post-converts,
 * stores and emits under a shared lock. estimateTotal reprocesses the stored model, or falls back
 * to process3 when none exists. Both paths tag their work with a sequence id that stays fixed
 * until a result or an error resets it to -1, and reset() cancels both pipelines and clears the
 * state.
 */
package app.data.list;

import app.observable.Changeable;
import app.paging2.AccountMarker;
import app.converter.EntityConverter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import concurrency.ConcurrentMapUtils;
import processing.Processor;
import io.reactivex.rxjava3.core.Single;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

public abstract class AbstractEntityProcessor extends BaseProcessor implements Processor {
    private final EntityConverter entityConverter;
    /**
     * Shared by convertLocked and reprocessLocked through ConcurrentMapUtils.withLock, so
     * conversion and reprocessing on scheduler threads go through the same lock.
     */
    private final ReentrantLock lock;
    /**
     * -1 means no request is pending; otherwise it holds the id handed to every caller until the
     * pending request finishes.
     */
    private final AtomicLong sequenceId;
    /**
     * Post-converted but untransformed model from the last conversion; null means idle and makes
     * estimateTotal run a full process3.
     */
    private volatile Changeable uiModel;
    private volatile AccountMarker currentEntity;
    /**
     * Handles of the in-flight pipelines, disposed before replacement so that a cancelled request
     * cannot publish.
     */
    private Disposable processDisposable;
    private Disposable reprocessDisposable;

    public AbstractEntityProcessor(EntityConverter entityConverter) {
        Intrinsics.checkNotNullParameter(entityConverter, "entityConverter");
        this.entityConverter = entityConverter;
        this.lock = new ReentrantLock();
        this.sequenceId = new AtomicLong(-1);
    }

    @Override
    public boolean isIdle() {
        return uiModel == null;
    }

    /**
     * Reruns postConvert and emission on the stored model and returns the request id. With no
     * model it needs a current entity, else it throws IllegalStateException, and it delegates to
     * process3. Only the reprocess pipeline is disposed, so a pending process3 may still publish.
     */
    @Override
    public long estimateTotal() {
        if (uiModel == null) {
            AccountMarker entity = currentEntity;
            if (entity == null) {
                throw new IllegalStateException("Calling reprocess() with no entity set");
            }
            return process3(entity);
        }

        disposeReprocess();
        // Reuses a pending id: if process3 returned 7 and has not delivered yet, this call also
        // returns 7.
        final long id = ensureSequenceId();
        if (isDebugActive()) {
            logStart(id, "reprocess()");
        }

        var source = Single.fromCallable(() -> reprocessLocked(id));
        Intrinsics.checkNotNullExpressionValue(source, "fromCallable(...)");
        // Runs at subscription time and calls onIdle(id) before the work starts.
        var subscribeAction = (Function1) v -> onReprocessComplete(id, (Disposable) v);
        var observeAction = (Consumer) o -> acceptReprocessValue(subscribeAction, o);

        // The work runs on getScheduler(), and the result or error is handled on the Android main
        // thread.
        reprocessDisposable = source
                .doOnSubscribe(observeAction)
                .subscribeOn(getScheduler())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        o -> acceptReprocessUi((Function1) v -> onReprocessUiModel(id, (Changeable) v), o),
                        o -> acceptReprocessError((Function1) v -> onReprocessError(id, (Throwable) v), o)
                );
        return id;
    }

    private Changeable reprocessLocked(long id) {
        return (Changeable) ConcurrentMapUtils.withLock(lock, () -> reprocessUnlocked(id));
    }

    /**
     * Does not write back to uiModel, so repeated reprocessing always starts from the stored
     * converted model. If reset() cleared uiModel before this runs, requireNonNull throws and the
     * error path handles it.
     */
    private Changeable reprocessUnlocked(long id) {
        Changeable current = uiModel;
        Objects.requireNonNull(current);
        Changeable toReemit = current;
        Intrinsics.checkNotNull(toReemit);
        Changeable processed = (Changeable) postConvert(id, toReemit);
        // observers are notified, and the transformed model is returned
        return emitUiModel(id, processed);
    }

    private Unit onReprocessUiModel(long id, Changeable uiModel) {
        Intrinsics.checkNotNull(uiModel);
        publishUiModel(id, (Changeable) uiModel);
        return Unit.INSTANCE;
    }

    private Unit onReprocessComplete(long id, Disposable d) {
        onIdle(id);
        return Unit.INSTANCE;
    }

    private Unit onReprocessError(long id, Throwable e) {
        Intrinsics.checkNotNull(e);
        onError(id, (Throwable) e);
        return Unit.INSTANCE;
    }

    /**
     * Records the entity first so a later estimateTotal can fall back to it. Cancels both
     * pipelines, converts on the scheduler under the lock, publishes on the main thread and
     * returns the request id.
     */
    public long process3(AccountMarker entity) {
        Intrinsics.checkNotNullParameter(entity, "entity");
        currentEntity = entity;
        final long id = ensureSequenceId();
        disposeProcess();
        disposeReprocess();
        if (isDebugActive()) {
            logStart(id, "process()");
        }

        var source = Single.just(entity);
        var subscribeAction = (Function1) v -> onProcessComplete(id, (Disposable) v);
        var observeAction = (Consumer) o -> acceptValue(subscribeAction, o);

        processDisposable = source
                .doOnSubscribe(observeAction)
                .subscribeOn(getScheduler())
                .map(o -> applyConvert((Function1) v -> convertLocked(id, (AccountMarker) v), o))
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        o -> acceptUiModel((Function1) v -> onUiModelReady(id, (Changeable) v), o),
                        o -> acceptError((Function1) v -> onProcessError(id, (Throwable) v), o)
                );
        return id;
    }

    private Unit onProcessComplete(long id, Disposable d) {
        onIdle(id);
        return Unit.INSTANCE;
    }

    private Changeable convertLocked(long id, AccountMarker toConvert) {
        Intrinsics.checkNotNullParameter(toConvert, "toConvert");
        return (Changeable) ConcurrentMapUtils.withLock(lock, () -> convertUnlocked(id, toConvert));
    }

    private Changeable convertUnlocked(long id, AccountMarker entity) {
        Intrinsics.checkNotNull(entity);
        return convertAndStore(id, entity);
    }

    private Unit onUiModelReady(long id, Changeable d) {
        Intrinsics.checkNotNull(d);
        publishUiModel(id, d);
        return Unit.INSTANCE;
    }

    private Unit onProcessError(long id, Throwable throwable) {
        Intrinsics.checkNotNull(throwable);
        onError(id, throwable);
        return Unit.INSTANCE;
    }

    @Override
    protected void onError(long id, Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        super.onError(id, throwable);
        // Clears the pending id so that the next request draws a new one from nextId().
        sequenceId.set(-1);
    }

    /**
     * Stores the post-converted model before the observers and transformUiModel run, so getUiModel
     * returns the untransformed form while publishUiModel receives the transformed one.
     */
    private Changeable convertAndStore(long id, AccountMarker entity) {
        Changeable toEmit = (Changeable) getConverter().convert(entity);
        Changeable postConverted = (Changeable) postConvert(id, toEmit);
        uiModel = postConverted;
        return emitUiModel(id, postConverted);
    }

    @Override
    public long estimateCost(Object param) {
        // A param that is not an AccountMarker raises ClassCastException.
        return process3((AccountMarker) param);
    }

    @Override
    public Object getUiModel() {
        return uiModel;
    }

    public EntityConverter getConverter() {
        return entityConverter;
    }

    public final AccountMarker getCurrentEntity() {
        return currentEntity;
    }

    @Override
    public void reset() {
        // Leaves sequenceId untouched, so a still-pending id is reused by the next request.
        super.reset();
        disposeProcess();
        disposeReprocess();
        currentEntity = null;
        // With uiModel and currentEntity both null, isIdle is true and estimateTotal throws until
        // process3 is called again.
        uiModel = null;
    }

    private void disposeProcess() {
        if (processDisposable != null) {
            processDisposable.dispose();
        }
        processDisposable = null;
    }

    private void disposeReprocess() {
        if (reprocessDisposable != null) {
            reprocessDisposable.dispose();
        }
        reprocessDisposable = null;
    }

    // keeps the pending id until a result or an error resets it to -1
    private long ensureSequenceId() {
        // nextId() is evaluated on every call, but its value is kept only when the slot holds -1.
        sequenceId.compareAndSet(-1, nextId());
        return sequenceId.get();
    }

    protected void publishUiModel(long id, Changeable uiModel) {
        Intrinsics.checkNotNullParameter(uiModel, "uiModel");
        if (isDebugActive()) {
            logNotified(id, 1);
        }
        // Runs on the main thread; clearing the id afterwards lets the next request start a new
        // sequence.
        super.onResult(id, uiModel);
        sequenceId.set(-1);
    }

    private Changeable emitUiModel(long id, Changeable uiModel) {
        return (Changeable) runPostProcess(id, () -> notifyAndEmit(uiModel, id));
    }

    private Changeable notifyAndEmit(Changeable uiModel, long id) {
        // Observers see the model before transformUiModel; only the transformed value is returned
        // and later published.
        Iterator iterator = iterateObservers();
        while (iterator.hasNext()) {
            ((Processor.Observer) iterator.next()).onPostProcess(uiModel);
        }
        var transformed = transformUiModel(uiModel);
        if (isDebugActive()) {
            logCompletion(id, 1);
        }
        return transformed;
    }

    /**
     * Returns the model unchanged by default; subclasses override it to reshape the published
     * model.
     */
    protected Changeable transformUiModel(Changeable uiModel) {
        Intrinsics.checkNotNullParameter(uiModel, "uiModel");
        return uiModel;
    }

    /**
     * These static trampolines let the Rx lambdas call the Function1 callbacks; applyConvert also
     * rejects a null input.
     */
    private static void acceptValue(Function1 function, Object obj) {
        function.invoke(obj);
    }

    private static Changeable applyConvert(Function1 function, Object obj) {
        Intrinsics.checkNotNullParameter(obj, "p0");
        return (Changeable) function.invoke(obj);
    }

    private static void acceptUiModel(Function1 function, Object obj) {
        function.invoke(obj);
    }

    private static void acceptError(Function1 function, Object obj) {
        function.invoke(obj);
    }

    private static void acceptReprocessValue(Function1 function, Object obj) {
        function.invoke(obj);
    }

    private static void acceptReprocessUi(Function1 function, Object obj) {
        function.invoke(obj);
    }

    private static void acceptReprocessError(Function1 function, Object obj) {
        function.invoke(obj);
    }
}
