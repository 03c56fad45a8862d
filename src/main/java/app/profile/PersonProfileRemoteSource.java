/*
 * Remote half of the profile data source. fetch turns an untyped key into a long person id, calls
 * the people API and returns the raw wrapper response. The secondary cache and the mapper are
 * handed to the CachingDataSource superclass, and label names this source.
 */
package app.profile;

import com.google.gson.stream.MalformedJsonException;
import com.zalvalin.chat.data.api.people.response.PersonProfileWrapperResponse;
import com.zalvalin.data.api.network.response.TeamworkResponse;

import java.io.EOFException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

import app.cache.CachingDataSource;
import app.chat.people.PeopleHandleApiImpl;
import kotlin.jvm.internal.Intrinsics;

public final class PersonProfileRemoteSource extends CachingDataSource {
  private final PeopleHandleApiImpl peopleApi;

  public PersonProfileRemoteSource(PeopleHandleApiImpl peopleApi, PersonProfileCache secondaryCache, PersonProfileMapper converter) {
    super(secondaryCache, converter);
    Intrinsics.checkNotNullParameter(peopleApi, "peopleApi");
    Intrinsics.checkNotNullParameter(secondaryCache, "secondaryCache");
    Intrinsics.checkNotNullParameter(converter, "converter");
    this.peopleApi = peopleApi;
  }

  @Override
  public Object fetch(Object personId) throws MalformedJsonException, EOFException, MalformedURLException,
      UnknownHostException {
    // Any Number key works; for example, an Integer 7 becomes 7L before the call.
    return this.fetchPersonProfile(((Number) personId).longValue());
  }

  @Override
  public String label() {
    return "personProfile";
  }

  public PersonProfileWrapperResponse fetchPersonProfile(long personId) throws MalformedJsonException, EOFException,
      MalformedURLException, UnknownHostException {
    TeamworkResponse response = (TeamworkResponse) peopleApi.fetchPersonById(personId).execute();
    Object o = response.getBody();
    // A null body throws NullPointerException here instead of returning null.
    Intrinsics.checkNotNullExpressionValue(o, "getBody(...)");
    return (PersonProfileWrapperResponse) o;
  }
}
