/*
 * Converts a person entity into an immutable PersonSummary by copying its id, names, avatar and
 * handle.
 */
package app.people2;

import com.zalvalin.chat.entity.person.Person;

import app.paging2.AccountMarker;

import kotlin.jvm.internal.Intrinsics;

import mapping.Mapper;

public final class PersonMapper implements Mapper {
   @Override
   public Object map(AccountMarker entity) {
      // The generic entry point casts to Person, so any other AccountMarker throws
      // ClassCastException. A null passes the cast and is then rejected by the null check in the
      // typed overload.
      return map((Person) entity);
   }

   public final PersonSummary map(Person entity) {
      Intrinsics.checkNotNullParameter(entity, "entity");
      return new PersonSummary(
         entity.getId(),
         entity.getFirstName(),
         entity.getLastName(),
         entity.getAvatar(),
         entity.getHandle());
   }
}
