/*
 * Turns a flat list into sections for a filterable RecyclerView, placing an Item row with the
 * header text before each group of entries that share a generated header. setItems groups the
 * input either by key through SectionMapper or by item through ItemGroups. It then optionally
 * sorts the groups, drops blank header rows and stores the result. showItems hands a copy of that
 * result, with an optional trailing loading row, to the base adapter. Instances come from Builder,
 * which copies its settings into private fields after construction.
 */
package sections;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDelegate;
import com.zalvalin.chat.R;

import app.widget.filter.FilterableList;
import app.widget.filter.FilterableRecyclerAdapter;

import com.annimon.stream.function.BiConsumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import resources.Layouts;

import com.annimon.stream.Collector;
import stream.Streams;

/**
 * Provides a extended recycler adapter which splits a list of entries with headers
 */
public class GroupedListAdapter extends FilterableRecyclerAdapter {

  private final HeaderGenerator headerGenerator;
  private final EntryBuilder sectionBuilder;

  /**
   * Read on every setItems; keepSingleGroup can also change later through withKeepSingleGroup.
   */
  private boolean keepSingleGroup, skipEmpty, groupByItem;
  private Comparator comparator;

  private boolean loading;
  /**
   * Grouped list from the last setItems, never holding the loading row; showLoading and
   * hideLoading rebuild from it without regrouping.
   */
  private List shownItems = new ArrayList();

  /**
   * Flattens groups into one list, adding a header Item from the builder and then that group's
   * items for each group.
   */
  private static class GroupCollector implements Collector {

    private final EntryBuilder builder;

    GroupCollector(EntryBuilder builder) {
      this.builder = builder;
    }

    @Override
    public Function finisher() {
      return parent -> parent;
    }

    @Override
    public Supplier supplier() {
      // Delegates to the builder's supplier, so each collection starts from a new ArrayList.
      return builder.supplier();
    }

    @Override
    public BiConsumer accumulator() {
      return (l, group) -> addGroup((List) l, (ItemGroups.Group) group);
    }

    private void addGroup(List l, ItemGroups.Group group) {
      String header = (String) group.getKey();
      l.add(builder.newItem(header));
      l.addAll(group.items());
    }
  }

  private void setKeepSingleGroup(boolean keepSingleGroup) {
    this.keepSingleGroup = keepSingleGroup;
  }

  private void setSkipEmpty(boolean skipEmpty) {
    this.skipEmpty = skipEmpty;
  }

  private void setComparator(Comparator comparator) {
    this.comparator = comparator;
  }

  private void setGroupByItem(boolean groupByItem) {
    this.groupByItem = groupByItem;
  }

  /**
   * Return a list which skips empty items (defined by {@link Item#isBlank()})
   */
  private List filterEmpty(List list) {
    // Keeps every non-Item entry and drops Items with empty text, so a group whose header is empty
    // keeps its entries but loses its header row.
    return skipEmpty?
      Streams.of(list).filter(i -> !(i instanceof Item) || !((Item) i).isBlank()).toList()
      : list;
  }

  /**
   * Entry point for grouping the items by key
   */
  private List groupByKey(List l) {
    // Item instances in the input are left out of the map, so they only survive when the input is
    // returned unchanged.
    Map map = groupItems(l);
    // With one group and keepSingleGroup false, the input list is returned as is, with no header
    // row; zero groups is not single and yields an empty list.
    if (isSingleGroup(map.size())) return l;
    Streams s = Streams.ofMap(map);
    // The comparator is applied to whole map entries before flattening, so it orders sections, not
    // rows.
    if (comparator != null) s = s.sorted(comparator);
    // Example: entries a, b and c with headers X, Y and X give the map X to [a, c] and Y to [b],
    // flattened as [Item X, a, c, Item Y, b].
    return filterEmpty((List) s.collect(sectionBuilder));
  }

  /**
   * Entry point for grouping the items by item
   */
  private List groupByItems(List l) {
    // The groups come from ItemGroups and are flattened by GroupCollector, which reuses the
    // section builder's supplier and header factory.
    ItemGroups groups = ItemGroups.group(l, headerGenerator::generateHeader);
    if (isSingleGroup(groups.size())) return l;
    Streams s = Streams.of(groups);
    if (comparator != null) s = s.sorted(comparator);
    return filterEmpty((List) s.collect(new GroupCollector(sectionBuilder)));
  }

  /**
   * Group the entries which are not {@link Item}s by their header
   */
  private Map groupItems(List items) {
    return SectionMapper.groupSections(headerGenerator, items);
  }

  private boolean isSingleGroup(int size) {
    return !keepSingleGroup && size == 1;
  }

  @Override
  public void setItems(List items) {
    if (groupByItem) {
      shownItems = groupByItems(items);
    }
    else {
      shownItems = groupByKey(items);
    }
    showItems();
  }

  /**
   * A progress row after the items until hideLoading.
   */
  public void showLoading() {
    loading = true;
    showItems();
  }

  public void hideLoading() {
    loading = false;
    showItems();
  }

  private void showItems() {
    // Copying keeps the loading row out of shownItems, so toggling it never alters the grouped
    // list.
    List items = new ArrayList(shownItems);
    if (loading) items.add(LoadingRow.INSTANCE);
    super.setItems(items);
  }

  /**
   * Marker row type with one shared instance, bound through its own delegate and converter.
   */
  private static final class LoadingRow {
    static final LoadingRow INSTANCE = new LoadingRow();
  }

  /**
   * Changes the flag on an already built adapter, which only affects the next setItems.
   */
  public GroupedListAdapter withKeepSingleGroup(boolean default_) {
    setKeepSingleGroup(default_);
    return this;
  }

  private GroupedListAdapter(LayoutInflater inflater,
                             RecyclerView recyclerView,
                             int itemLayoutId,
                             HeaderGenerator headerGenerator,
                             EntryBuilder sectionBuilder
  ) {

    super(inflater, recyclerView);
    this.headerGenerator = headerGenerator;
    // Items, header rows included, use the given layout; Builder passes Layouts.sectionHeader
    // here.
    addDelegate(Item.class, new ItemAdapter(itemLayoutId));
    // The filter text of an Item is its text field.
    registerConverter(Item.class, new FilterableList.ItemTextProvider(){
      @Override
      public String getText(Object item) {
        return textOf((Item) item);
      }

      public String textOf(Item item) {
        return item.text;
      }

      @Override
      public boolean isFilterable() {
        return true;
      }
    });
    this.sectionBuilder = sectionBuilder;
    // The loading row has its own layout, and below it a converter that gives empty text and marks
    // it not filterable.
    addDelegate(LoadingRow.class, new AdapterDelegate() {
      @Override
      public int getLayoutId() {
        return R.layout.section_loading;
      }
    });
    registerConverter(LoadingRow.class, new FilterableList.ItemTextProvider<LoadingRow>() {
      @Override
      public String getText(LoadingRow item) {
        return "";
      }

      @Override
      public boolean isFilterable() {
        return false;
      }
    });

  }

  public static class Builder {

    public Builder(LayoutInflater inflater,
                   RecyclerView recyclerView,
                   HeaderGenerator headerGenerator
    ) {

      this.inflater = inflater;
      this.recyclerView = recyclerView;
      this.headerGenerator = headerGenerator;

    }

    private final LayoutInflater inflater;
    private final RecyclerView recyclerView;
    private final HeaderGenerator headerGenerator;
    /**
     * One EntryBuilder per Builder, passed to the adapter and used by both grouping paths.
     */
    private EntryBuilder sectionBuilder = new EntryBuilder();

    private Comparator comparator;
    private int defaultOrder = Layouts.sectionHeader;
    private boolean keepSingleGroup = false;
    /**
     * Only keepSingleGroup has a setter here, so built adapters skip blank headers, group by key
     * and keep the map's order.
     */
    private boolean skipEmpty = true;
    private boolean groupByItem = false;

    public Builder setKeepSingleGroup(boolean keepSingleGroup) {
      this.keepSingleGroup = keepSingleGroup;
      return this;
    }

    public GroupedListAdapter build() {

      GroupedListAdapter adapter = new GroupedListAdapter(inflater, recyclerView, defaultOrder,
        headerGenerator, sectionBuilder);

      // Options reach the adapter through its private setters after construction.
      adapter.setKeepSingleGroup(keepSingleGroup);
      adapter.setSkipEmpty(skipEmpty);
      adapter.setComparator(comparator);
      adapter.setGroupByItem(groupByItem);
      return adapter;

    }

  }

  /**
   * Build a section
   */
  public static class EntryBuilder implements Collector {

    @Override
    public Function finisher() {
      return parent -> parent;
    }

    @Override
    public Supplier supplier() {
      // Each call of the supplier produces a new ArrayList.
      return ArrayList::new;
    }

    @Override
    public BiConsumer accumulator() {
      return (l, entry) -> addEntry((List) l, (Map.Entry) entry);
    }

    /**
     * Appends a header Item for the entry's key, then all of the entry's values in order.
     */
    private void addEntry(List l, Map.Entry entry) {
      l.add(newItem((String) entry.getKey()));
      l.addAll((Collection) entry.getValue());
    }

    /**
     * Both grouping paths create header rows only here, so a subclass can override this to change
     * them.
     */
    protected Item newItem(String title) {
      return new Item(title);
    }

  }

}
