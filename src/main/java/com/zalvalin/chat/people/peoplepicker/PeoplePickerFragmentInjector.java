/*
 * Assigns a presenter object to a PeoplePickerFragment's package-private field, casting it to
 * PeoplePickerPresenter.
 */
package com.zalvalin.chat.people.peoplepicker;

public abstract class PeoplePickerFragmentInjector {

  public static void injectMembers(PeoplePickerFragment instance, Object presenter) {
    instance.presenter = ((PeoplePickerPresenter) (presenter));
  }
}
