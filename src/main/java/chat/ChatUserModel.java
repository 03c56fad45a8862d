/*
 * Chat-user row model that implements ChatUser over a fixed set of final profile values taken by
 * the constructor, which PersonConverter fills from a Person. The display name is composed on
 * demand from first and last name through ChatUserHelper. Only the custom status goes through an
 * ObservableItem lazy delegate, which is read back with the KProperty kept in the static
 * properties array. isSameAs compares every stored value except the id, including the custom
 * status.
 */
package chat;

import custom.CustomStatusAware;
import model.PersonItem;
import kotlin.properties.ReadWriteProperty;
import app.observable.ObservableItem;
import observable.ObservableUtils;
import app.status.StatusUiModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ChatUserModel extends ObservableItem implements ChatUser, CustomStatusAware {

  private final ReadWriteProperty customStatusLazy;
  private final String firstName;
  private final String lastName;
  private final String jobTitle;
  private final boolean adminOfOthers;
  private final String handle;
  private final String title;
  private final String onlineStatus;
  private final boolean dndEnabled;
  private final boolean self;
  /**
   * Holds one Kotlin property reference, for customStatus; index 0 is what getCustomStatus hands
   * to the delegate.
   */
  static final KProperty[] properties;

  @Override
  public CharSequence getDisplayName() {
    // Composed on each call rather than stored, so it always matches the current first and last
    // name.
    return ChatUserHelper.buildFullName(this);
  }

  @Override
  public boolean isSelf() {
    return this.self;
  }

  @Override
  public String getJobTitle() {
    return this.jobTitle;
  }

  @Override
  public boolean isAdminOfOthers() {
    return this.adminOfOthers;
  }

  public ChatUserModel(long id, String firstName, String lastName, String handle, String jobTitle, String title, String onlineStatus, boolean dndEnabled, StatusUiModel customStatus, boolean self, boolean adminOfOthers) {
    super(id);

    this.firstName = firstName;
    this.lastName = lastName;
    this.handle = handle;
    this.jobTitle = jobTitle;
    this.title = title;
    this.onlineStatus = onlineStatus;
    this.dndEnabled = dndEnabled;
    this.self = self;
    this.adminOfOthers = adminOfOthers;

    // customStatus is routed through the ObservableItem delegate instead of a plain field;
    // getCustomStatus reads it back through properties[0].
    this.customStatusLazy = ObservableItem.lazyValue(this, customStatus, null, 2, null);
  }

  @Override
  public String getFirstName() {
    return this.firstName;
  }

  @Override
  public String getHandle() {
    return this.handle;
  }

  @Override
  public String getLastName() {
    return this.lastName;
  }

  @Override
  public String getOnlineStatus() {
    return this.onlineStatus;
  }

  @Override
  public String getTitle() {
    return this.title;
  }

  @Override
  public boolean isDndEnabled() {
    return this.dndEnabled;
  }

  @Override
  public StatusUiModel getCustomStatus() {
    return (StatusUiModel)this.customStatusLazy.getValue((Object)this, properties[0]);
  }

  @Override
  public PersonItem.StatusInfo getStatusInfo() {
    // The custom status doubles as the StatusInfo, so StatusUiModel has to be a
    // PersonItem.StatusInfo for this return to compile.
    return getCustomStatus();
  }

  /**
   * Members lists mark the conversation's owner; the people lists mark no one.
   */
  @Override
  public boolean isOwner() {
    return false;
  }

  @Override
  public boolean isRemovable() {
    return false;
  }

  @Override
  public boolean isSameAs(Object other) {
    // Any other type, and null, is never the same.
    if (!(other instanceof ChatUserModel)) {
      return false;
    } else {
      // The id takes no part, so two rows with different ids but equal fields count as the same.
      // The custom status is compared with ObservableUtils.areEqual instead of Intrinsics.
      return Intrinsics.areEqual(this.getFirstName(), ((ChatUserModel)other).getFirstName()) &&
        Intrinsics.areEqual(this.getLastName(), ((ChatUserModel)other).getLastName()) &&
        Intrinsics.areEqual(this.handle, ((ChatUserModel)other).handle) &&
        Intrinsics.areEqual(this.getJobTitle(), ((ChatUserModel)other).getJobTitle()) &&
        Intrinsics.areEqual(this.getTitle(), ((ChatUserModel)other).getTitle()) &&
        Intrinsics.areEqual(this.getOnlineStatus(), ((ChatUserModel)other).getOnlineStatus()) &&
        this.isDndEnabled() == ((ChatUserModel)other).isDndEnabled() &&
        this.isSelf() == ((ChatUserModel)other).isSelf() &&
        this.isAdminOfOthers() == ((ChatUserModel)other).isAdminOfOthers() &&
        ObservableUtils.areEqual(this.getCustomStatus(), ((ChatUserModel)other).getCustomStatus());
    }
  }

  static {
    // Built once at class load, before any instance can read customStatus through properties[0].
    KProperty[] kotlinProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(ChatUserModel.class, "customStatus", "getCustomStatus()Lcom/zalvalin/chat/common/status/CustomStatusUiModel;", 0))};
    properties = kotlinProperties;
  }
}
