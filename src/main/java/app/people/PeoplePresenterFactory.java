/*
 * Static factory that builds the people presenter from the channel key editor, people loader and
 * person mapper, with no other setup.
 */
package app.people;

import chat.channel2.CreateChannelKeyApi;
import chat.personlist.PersonListLoader;

import app.people2.PersonMapper;

import pe.c_2;

public abstract class PeoplePresenterFactory implements c_2 {
  public static PeoplePresenter create(CreateChannelKeyApi editor, PersonListLoader peopleLoader, PersonMapper personMapper) {
    return new PeoplePresenter(editor, peopleLoader, personMapper);
  }
}
