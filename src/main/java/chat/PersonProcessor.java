/*
 * Entity list model that converts with a PersonConverter and forwards current-user id changes to
 * that same converter.
 */
package chat;

import app.data.list.AbstractEntityListModel;

public final class PersonProcessor extends AbstractEntityListModel {
  private final PersonConverter converter;

  public final void setCurrentUserId(long userId) {
    this.converter.setCurrentUserId(userId);
  }

  public PersonProcessor(PersonConverter converter) {
    super(converter);
    this.converter = converter;
  }
}
