/*
 * Turns a list of AccountMarker entities into a list of Changeable UI models off the main thread
 * and reports the result under a numeric process id. process filters the entities through
 * shouldProcess and converts them with the EntityConverter, either in one pass or in parallel
 * chunks. The list then goes through updateModels, postConvert, setUiModels and postProcess, and
 * only after that switches to the Android main thread for onUiModelsReady or onError. reprocess
 * skips filtering and conversion and feeds an observable's items straight into the same chain.
 * Every run is held in one CompositeDisposable so that reset can drop them all.
 */
package app.data.list;

import Re.u_2;

import Se.q_2;

import app.observable.Changeable;
import app.paging2.AccountMarker;

import app.converter.EntityConverter;

import kotlin.jvm.internal.l_2;

import model.ListModel;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import wg.h_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractEntityListModel extends ModelProcessor implements ListModel {

    private final EntityConverter entityConverter;
    /**
     * Holds each run's subscription until the run ends; reset calls clear on it, which disposes
     * runs still in flight so their callbacks no longer fire.
     */
    private final CompositeDisposable disposables;
    /**
     * When null, createResult keeps the model map's order; volatile so a value set on one thread
     * is seen by the others.
     */
    private volatile Comparator comparator;
    /**
     * The last list handed to process, kept whole even when filtering drops entries from the run.
     */
    private volatile List entities;
    /**
     * Always replaced as a whole and never changed in place here, so a caller of getUiModels keeps
     * the list it received.
     */
    private volatile List uiModels;

    public AbstractEntityListModel(EntityConverter entityConverter) {
        l_2.e(entityConverter, "entityConverter");
        this.entityConverter = entityConverter;
        this.disposables = new CompositeDisposable();
        this.entities = q_2.j();
        this.uiModels = q_2.j();
    }

    /**
     * Each run calls onIdle with its id when the chain is subscribed, before any entity is read.
     */
    private static final u_2 process$lambda$0(AbstractEntityListModel abstractEntityListModel, long processId, Disposable disposable) {
        abstractEntityListModel.onIdle(processId);
        return u_2.a;
    }

    private static final void process$lambda$1(ff.l_2 function1, Object obj) {
        function1.c(obj);
    }

    private static final Iterable process$lambda$2(List list) {
        l_2.e(list, "it");
        return list;
    }

    private static final Iterable process$lambda$3(ff.l_2 function1, Object obj) {
        l_2.e(obj, "p0");
        return (Iterable) function1.c(obj);
    }

    /**
     * Entities for which shouldProcess returns false are dropped here and never reach the
     * converter.
     */
    private static final boolean process$lambda$4(AbstractEntityListModel abstractEntityListModel, AccountMarker accountMarker) {
        l_2.e(accountMarker, "it");
        return abstractEntityListModel.shouldProcess(accountMarker);
    }

    private static final boolean process$lambda$5(ff.l_2 function1, Object obj) {
        l_2.e(obj, "p0");
        return (Boolean) function1.c(obj);
    }

    /**
     * Conversion starts here, on the thread that emits the collected list, which is the scheduler
     * from getScheduler.
     */
    private static final SingleSource process$lambda$6(AbstractEntityListModel abstractEntityListModel, List list) {
        l_2.e(list, "it");
        return abstractEntityListModel.convertInBatches(list);
    }

    private static final SingleSource process$lambda$7(ff.l_2 function1, Object obj) {
        l_2.e(obj, "p0");
        return (SingleSource) function1.c(obj);
    }

    /**
     * Unlike process, there is no filtering or conversion: the observable's items are collected
     * into the list as they are, updateModels gets false, and entities is left unchanged.
     */
    private final long reprocess(Observable flowerable) {
        long processId = nextId();
        if (BaseProcessor.isDebugActive()) {
            logStart(processId, "reprocess()");
        }
        // subscribeOn moves the subscription, and with it the upstream work, onto the model's
        // scheduler.
        Observable scheduled = flowerable.subscribeOn(getScheduler());
        ff.l_2 onSubscribe = given0 -> reprocess$lambda$12(this, processId, (Disposable) given0);
        Single uiModelsSingle = scheduled.doOnSubscribe(o -> reprocess$lambda$13(onSubscribe, o)).toList();
        l_2.b(uiModelsSingle);
        subscribeToUiModels(processId, uiModelsSingle, false);
        return processId;
    }

    private static final u_2 reprocess$lambda$12(AbstractEntityListModel abstractEntityListModel, long processId, Disposable disposable) {
        abstractEntityListModel.onIdle(processId);
        return u_2.a;
    }

    private static final void reprocess$lambda$13(ff.l_2 function1, Object obj) {
        function1.c(obj);
    }

    /**
     * storeUiModels runs in the map step, before the success or error callback. The subscription
     * joins disposables until it terminates, and reset() calls clear() on them.
     */
    private final void subscribeToUiModels(long processId, Single uiModelsSingle, boolean z) {
        // The map step below runs before observeOn, so storeUiModels runs on the thread that emits
        // the list, and only the success and error callbacks move to the main thread.
        Single uiModels = mapUiModels(uiModelsSingle, z);
        ff.l_2 function12 = given0 -> subscribeToUiModels$lambda$20(this, processId, (List) given0);
        Single observed = uiModels.map(o -> subscribeToUiModels$lambda$21(function12, o)).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
        ff.l_2 onSuccess = given0 -> subscribeToUiModels$lambda$24(this, processId, (List) given0);
        Consumer successConsumer = o -> subscribeToUiModels$lambda$22(onSuccess, o);
        ff.l_2 onError = given0 -> subscribeToUiModels$lambda$23(this, processId, (Throwable) given0);
        Disposable subscription = observed.subscribe(successConsumer, o -> subscribeToUiModels$lambda$25(onError, o), this.disposables);
        l_2.d(subscription, "subscribe(...)");
    }

    private static final List subscribeToUiModels$lambda$20(AbstractEntityListModel abstractEntityListModel, long processId, List list) {
        l_2.e(list, "uiModels");
        return abstractEntityListModel.storeUiModels(processId, list);
    }

    private static final List subscribeToUiModels$lambda$21(ff.l_2 function1, Object obj) {
        l_2.e(obj, "p0");
        return (List) function1.c(obj);
    }

    private static final u_2 subscribeToUiModels$lambda$24(AbstractEntityListModel abstractEntityListModel, long processId, List list) {
        l_2.b(list);
        abstractEntityListModel.onUiModelsReady(processId, list);
        return u_2.a;
    }

    private static final void subscribeToUiModels$lambda$22(ff.l_2 function1, Object obj) {
        function1.c(obj);
    }

    private static final u_2 subscribeToUiModels$lambda$23(AbstractEntityListModel abstractEntityListModel, long processId, Throwable th) {
        l_2.b(th);
        abstractEntityListModel.onError(processId, th);
        return u_2.a;
    }

    private static final void subscribeToUiModels$lambda$25(ff.l_2 function1, Object obj) {
        function1.c(obj);
    }

    /**
     * Used by createResult to keep only each map entry's value.
     */
    private static final Changeable getResult$lambda$35$lambda$34(Map.Entry entry) {
        l_2.e(entry, "it");
        return (Changeable) entry.getValue();
    }

    /**
     * Order follows the source. An entity whose conversion throws is replaced by what
     * onProcessError returns, and a null from either path is dropped. For example, with three
     * entities where the second throws and onProcessError returns null, two models come back.
     */
    private final List convertEntities(Iterable source) {
        EntityConverter entityConverter = getEntityConverter();
        Collection converted = new ArrayList();
        for (AccountMarker entity : (Iterable<AccountMarker>) source) {
            Changeable element;
            try {
                element = (Changeable) entityConverter.convert(entity);
            } catch (Exception e) {
                element = onProcessError(e, entity);
            }
            if (element != null) {
                converted.add(element);
            }
        }
        return q_2.J0(converted);
    }

    /**
     * fromCallable defers conversion until subscription, so each chunk is converted on the rail
     * thread that runOn assigns rather than on the caller.
     */
    private final Observable convertEntitiesLazy(Iterable source) {
        AbstractEntityListModel model = this;
        Observable lazy = Observable.fromCallable(() -> process$lambda$11$convertEntitiesLazy$lambda$10(model, source));
        l_2.d(lazy, "fromCallable(...)");
        return lazy;
    }

    private static final List process$lambda$11$convertEntitiesLazy$lambda$10(AbstractEntityListModel abstractEntityListModel, Iterable iterable) {
        return abstractEntityListModel.convertEntities(iterable);
    }

    // Splits the list into one chunk per thread and converts the chunks in parallel when they are large enough.
    private final Single convertInBatches(List source) {
        if (shouldUseBatching()) {
            int threadCount = getThreadCount();
            // Example: 10 entities and 4 threads give ceil(10 / 4.0) = 3, so the chunks are 3, 3,
            // 3 and 1; with getMaxSize() above 3 the whole list is converted in one pass instead.
            // An empty list gives 0, which batches only if getMaxSize() is 0 or less.
            int chunkSize = (int) Math.ceil((double) source.size() / threadCount);
            if (chunkSize >= getMaxSize()) {
                Scheduler scheduler = getScheduler();
                ArrayList batches = new ArrayList();
                Iterator it = q_2.S(source, chunkSize).iterator();
                while (it.hasNext()) {
                    Observable batch = convertEntitiesLazy((List) it.next());
                    batches.add(batch);
                }
                // parallel spreads the chunks over threadCount rails, runOn runs each rail on the
                // scheduler, and sequential merges the rails back into one stream.
                Flowable merged = Flowable.fromIterable(batches)
                        .parallel(threadCount)
                        .runOn(scheduler)
                        .map(new FunctionAdapter(ListValueFunction.INSTANCE))
                        .sequential();
                ArrayList results = new ArrayList();
                // Every batch result is added to the same results list, which the Single emits
                // once all rails finish.
                Single collected = merged.collectInto(results, new BiConsumerAdapter(ListAppender.INSTANCE));
                l_2.d(collected, "collectInto(...)");
                return collected;
            }
        }
        // The non-batched path converts immediately on the calling thread, before the Single is
        // built.
        Single single = Single.just(convertEntities(source));
        l_2.d(single, "just(...)");
        return single;
    }

    /**
     * Synchronized so that concurrent runs cannot interleave postConvert, setUiModels and
     * postProcess. All three see the postConvert result, which is also returned.
     */
    private final synchronized List storeUiModels(long processId, List uiModels) {
        List uiModels2;
        uiModels2 = (List) postConvert(processId, uiModels);
        setUiModels(uiModels2);
        postProcess(processId, uiModels2);
        if (BaseProcessor.isDebugActive()) {
            logCompletion(processId, uiModels2.size());
        }
        return uiModels2;
    }

    @Override
    public long estimateCost(Object params) {
        // Starts a full process run on params, which must be a List, and returns that run's id
        // rather than any cost figure.
        return process((List) params);
    }

    @Override
    protected long estimateTotal() {
        // Runs the reprocess chain on no items, so updateModels receives an empty list with false.
        Observable empty = Observable.empty();
        l_2.d(empty, "empty(...)");
        return reprocess(empty);
    }

    @Override
    protected Map createModelMap() {
        // LinkedHashMap keeps insertion order, and createResult keeps that order when no
        // comparator is set.
        Map synchronizedMap = Collections.synchronizedMap(new LinkedHashMap());
        l_2.d(synchronizedMap, "synchronizedMap(...)");
        return synchronizedMap;
    }

    /**
     * A subclass that returns false always converts in one pass on the scheduler thread.
     */
    protected boolean shouldUseBatching() {
        return true;
    }

    @Override
    public List getUiModels() {
        return this.uiModels;
    }

    public EntityConverter getEntityConverter() {
        return this.entityConverter;
    }

    @Override
    protected void clearModels() {
        // super.clearModels runs first; uiModels is then set back to q_2.j() without starting a
        // run.
        super.clearModels();
        this.uiModels = q_2.j();
    }

    public final List getEntities() {
        return this.entities;
    }

    /**
     * Runs on the Android main thread, after storeUiModels has already stored the list.
     */
    protected void onUiModelsReady(long processId, List uiModel) {
        l_2.e(uiModel, "uiModel");
        if (BaseProcessor.isDebugActive()) {
            logNotified(processId, uiModel.size());
        }
        super.onResult(processId, uiModel);
    }

    /**
     * z is shouldCacheOnProcess() when the call comes from process and false when it comes from
     * reprocess; it is passed unchanged to updateModels along with the list.
     */
    protected Single mapUiModels(Single uiModelsSingle, boolean z) {
        l_2.e(uiModelsSingle, "uiModelsSingle");

        ff.l_2 function1 = given0 -> mapUiModels$lambda$19(this, z, (List) given0);

        Single mapped = uiModelsSingle.map(o -> mapUiModels$lambda$16(function1, o));
        l_2.d(mapped, "map(...)");
        return mapped;
    }

    private static final List mapUiModels$lambda$16(ff.l_2 function1, Object obj) {
        l_2.e(obj, "p0");
        return (List) function1.c(obj);
    }

    private static final List mapUiModels$lambda$19(AbstractEntityListModel abstractEntityListModel, boolean z, List list) {
        l_2.e(list, "it");
        return (List) abstractEntityListModel.updateModels(list, z);
    }

    /**
     * The value returned here is the flag that process passes on to updateModels.
     */
    protected boolean shouldCacheOnProcess() {
        return true;
    }

    public final void setComparator(Comparator comparator) {
        this.comparator = comparator;
    }

    protected final void setUiModels(List models) {
        l_2.e(models, "models");
        this.uiModels = models;
    }

    protected final h_2 sortUiModels(h_2 uiModelsStream) {
        Comparator comparator;
        l_2.e(uiModelsStream, "uiModelsStream");
        // Read once into a local so that a concurrent setComparator cannot swap it between the
        // null check and its use.
        comparator = this.comparator;
        return comparator == null ? uiModelsStream : wg.k_2.N(uiModelsStream, comparator);
    }

    /**
     * This method does not touch uiModels itself, but it empties entities and calls clear() on the
     * subscriptions of earlier runs.
     */
    @Override
    public void reset() {
        super.reset();
        this.disposables.clear();
        this.entities = q_2.j();
    }

    @Override
    protected List createResult(Map uiModelsMap) {
        l_2.e(uiModelsMap, "uiModelsMap");
        // Takes the map's values in map order, sorts them only when a comparator is set, and hands
        // the stream to wg.k_2.Q.
        return wg.k_2.Q(sortUiModels(wg.k_2.J(Se.K_2.x(uiModelsMap), given0 -> getResult$lambda$35$lambda$34((Map.Entry) given0))));
    }

    public long process(List entity) {
        l_2.e(entity, "entity");
        // Stored before the run starts, so getEntities shows the new list even while conversion is
        // pending or after the run fails.
        this.entities = entity;
        long processId = nextId();
        if (BaseProcessor.isDebugActive()) {
            logStart(processId, "process()");
        }
        int size = entity.size();
        // The whole list is emitted as one item and then flattened, so the filter sees one entity
        // at a time.
        Observable scheduled = Observable.just(entity).subscribeOn(getScheduler());
        ff.l_2 onSubscribe = given0 -> process$lambda$0(this, processId, (Disposable) given0);
        Observable subscribed = scheduled.doOnSubscribe(o -> process$lambda$1(onSubscribe, o));
        ff.l_2 flatten = given0 -> process$lambda$2((List) given0);
        Observable items = subscribed.flatMapIterable(o -> process$lambda$3(flatten, o));
        ff.l_2 filter = given0 -> process$lambda$4(this, (AccountMarker) given0);
        // The capacity hint is the input size, raised to 1 for an empty list because RxJava
        // rejects a hint below 1.
        Single collected = items.filter(o -> process$lambda$5(filter, o)).toList(size <= 0 ? 1 : size);
        ff.l_2 convert = given0 -> process$lambda$6(this, (List) given0);
        Single uiModelsSingle = collected.flatMap(o -> process$lambda$7(convert, o));
        l_2.d(uiModelsSingle, "flatMap(...)");
        // Whatever shouldCacheOnProcess returns is passed on to mapUiModels as the z flag.
        subscribeToUiModels(processId, uiModelsSingle, shouldCacheOnProcess());
        return processId;
    }
}
