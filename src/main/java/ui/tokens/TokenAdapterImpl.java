/*
 * Holds items keyed by their filter text and reports which keys appear in or disappear from the
 * typed text. setItemsAsync replaces the keyed map on the executor under the write lock, then, on
 * the main handler, clears the display list, notifies observers and reruns matching for the last
 * filter text. setFilterText runs the filter pattern over the text on the executor, compares
 * matched keys with the visible set, and posts removals, then additions, to the token listener on
 * the main handler. The read-write lock guards itemsByKey across these threads, and
 * getFilteredItems filters a copy taken under the read lock.
 */
package ui.tokens;

import items.ItemAdapter;
import items.ItemViewHolder;
import app.search.filter.ItemFilter;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TokenAdapterImpl extends BaseAdapter implements FilterableListAdapter, TokenAdapter {

    private final ItemAdapter viewBinder;
    private final ItemFilter tokenFilter;
    private final List<Object> items;
    /**
     * Keyed by filter.toText(item); a duplicate key keeps its first position but takes the later
     * item.
     */
    private final LinkedHashMap<CharSequence, Object> itemsByKey;
    /**
     * Snapshot of the previous itemsByKey taken on each replacement, so a token whose item left
     * the list can still be reported with that item.
     */
    private final ConcurrentMap<CharSequence, Object> cachedItemsByKey;
    /**
     * Keys currently reported as present in the filter text; only matchTokens changes this set.
     */
    private final Set<CharSequence> visibleKeys;
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private TokenListener listener;
    private final Executor executor;
    private final Handler handler;
    private CharSequence filterText;

    /**
     * Defaults to a single-thread executor, so item replacement and matching run one at a time in
     * submission order, and to a handler on the main looper.
     */
    TokenAdapterImpl(ItemAdapter viewBinder, ItemFilter tokenFilter) {
        this(Executors.newSingleThreadExecutor(), new Handler(Looper.getMainLooper()), viewBinder, tokenFilter);
    }

    TokenAdapterImpl(Executor executor, Handler handler, ItemAdapter viewBinder, ItemFilter tokenFilter) {
        this.executor = executor;
        this.handler = handler;
        this.viewBinder = viewBinder;
        this.tokenFilter = tokenFilter;
        this.itemsByKey = new LinkedHashMap<>();
        this.cachedItemsByKey = new ConcurrentHashMap<>();
        this.items = new ArrayList<>();
        visibleKeys = Collections.newSetFromMap(new ConcurrentHashMap<>());
    }

    @Override
    public final void setFilterText(final CharSequence filterText) {
        this.filterText = filterText;
        performFilter(filterText);
    }

    @Override
    public final List getFilteredItems(final CharSequence constraint) {
        List<Object> chatItems = new ArrayList<>();
        runLocked(lock.readLock(), () -> chatItems.addAll(itemsByKey.values()));
        return getFilter().filterItems(constraint, chatItems);
    }

    @Override
    public View bindItemView(LayoutInflater inflater, int position, View view, ViewGroup container, CharSequence searchedMessage) {
        if (view == null) {
            view = inflater.inflate(viewBinder.getItemCount(), container, false);
            view.setTag(viewBinder.createViewHolder(view));
        }

        ItemViewHolder viewHolder = (ItemViewHolder) view.getTag();
        viewBinder.bindView(viewHolder, getItem(position), searchedMessage);
        return view;
    }

    @Override
    public final void setItems(List<?> items) {
        // Replaces only the display list; itemsByKey, which drives matching and getFilteredItems,
        // is left untouched.
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public ItemFilter getFilter() {
        return tokenFilter;
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return viewBinder.getItemId2(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setItemsAsync(final List<?> items) {
        executor.execute(() -> applyItems(items));
    }

    private void applyItems(List<?> items) {
        runLocked(lock.writeLock(), () -> replaceItems(items));
        // The display list is cleared rather than refilled from the new items, then matching is
        // repeated so tokens already typed are checked against the new keys.
        handler.post(() -> {
            this.items.clear();
            notifyDataSetChanged();
            if (filterText != null) {
                performFilter(filterText);
            }
        });
    }

    private void replaceItems(List<?> items) {
        // The old map is copied into the cache before clearing, so notifyChanged can still find
        // items for keys that vanish with this replacement.
        cachedItemsByKey.clear();
        cachedItemsByKey.putAll(itemsByKey);
        itemsByKey.clear();
        final ItemFilter filter = getFilter();
        for (final Object item: items) {
            itemsByKey.put(filter.toText(item), item);
        }
    }

    @Override
    public final void setTokenListener(final TokenListener listener) {
        ItemFilter filter = getFilter();
        // Rejects the listener when the filter has no pattern; performFilter still checks the
        // pattern again on every run.
        if (filter.pattern() == null) {
            throw new IllegalStateException("The token filter getValidTokenPattern() must return a valid Pattern!");
        }
        this.listener = listener;
    }

    private void performFilter(CharSequence filterText) {
        Pattern pattern = getFilter().pattern();
        // Without a pattern or a listener nothing is scheduled, and the visible set stays as it
        // was.
        if (pattern != null && listener != null) {
            executor.execute(() -> matchTokens(filterText, pattern));
        }
    }

    private void matchTokens(CharSequence text, Pattern pattern) {
        final Set<CharSequence> newKeys = new HashSet<>();
        final Matcher matcher = pattern.matcher(text);
        runLocked(lock.readLock(), () -> {
            while (matcher.find()) {
                // Keys are the trimmed matched text; a match that is not a current item key is
                // ignored.
                CharSequence key = text.subSequence(matcher.start(), matcher.end()).toString().trim();
                if (itemsByKey.containsKey(key)) {
                    newKeys.add(key);
                }
            }
        });

        // Example: visible {a, b} and new {b, c} give added {c} and removed {a}, leaving visible
        // as {b, c}.
        Collection<CharSequence> added = computeAdded(visibleKeys, newKeys);
        Collection<CharSequence> removed = computeRemoved(visibleKeys, newKeys);

        visibleKeys.addAll(added);
        visibleKeys.removeAll(removed);

        postChanges(added, removed);
    }

    static Collection<CharSequence> computeAdded(Collection<CharSequence> original, Collection<CharSequence> target) {
        final Set<CharSequence> added = new HashSet<>(target);
        added.removeAll(original);
        return added;
    }

    static Collection<CharSequence> computeRemoved(Collection<CharSequence> original, Collection<CharSequence> target) {
        final Set<CharSequence> removed = new HashSet<>(original);
        removed.removeAll(target);
        return removed;
    }

    private void postChanges(Collection<CharSequence> added, Collection<CharSequence> removed) {
        handler.post(() -> dispatchChanges(added, removed));
    }

    private void dispatchChanges(Collection<CharSequence> added, Collection<CharSequence> removed) {
        // Checked on the main thread at delivery time, since the listener field can change after
        // matching was scheduled.
        if (listener == null) return;
        runLocked(lock.readLock(), () -> {
            // Removals are reported before additions, both under the read lock so itemsByKey
            // cannot be replaced mid-dispatch.
            notifyChanged(listener, removed);
            notifyAdded(listener, added);
        });
    }

    /**
     * Removed keys go to onTokenChanged; the current map is tried first, then the pre-replacement
     * cache, and keys found in neither are skipped.
     */
    private void notifyChanged(TokenListener tokenListener, Collection<CharSequence> removed) {
        for (CharSequence key : removed) {
            Object item = itemsByKey.get(key);
            if (item != null) {
                tokenListener.onTokenChanged(key, item);
            } else {
                item = cachedItemsByKey.get(key);
                if (item != null) {
                    tokenListener.onTokenChanged(key, item);
                }
            }
        }
    }

    /**
     * Added keys whose item has since left the map are skipped.
     */
    private void notifyAdded(TokenListener tokenListener, Collection<CharSequence> added) {
        for (CharSequence key : added) {
            Object item = itemsByKey.get(key);
            if (item != null) {
                tokenListener.onTokenAdded(key, item);
            }
        }
    }

    /**
     * Unlocking in finally keeps an exception in the action from leaving the lock held.
     */
    private static void runLocked(Lock lock, Runnable action) {
        lock.lock();
        try {
            action.run();
        } finally {
            lock.unlock();
        }
    }
}
