package app.people2;

import com.zalvalin.chat.entity.person.Person;

import entity.Entity;

import kotlin.jvm.internal.Intrinsics;

import mapper.Mapper;

public final class PersonMapper implements Mapper {
   @Override
   public Object transform(Entity entity) {
      // Any entity that is not a Person fails here with ClassCastException.
      return map((Person) entity);
   }

   public final PersonSummary map(Person entity) {
      // A null entity is rejected before any field is read.
      Intrinsics.checkNotNullParameter(entity, "entity");
      return new PersonSummary(
         entity.getId(),
         entity.getFirstName(),
         entity.getLastName(),
         entity.getAvatar(),
         entity.getHandle());
   }
}
