/*
 * Data source backed by one PersonProcessor. Its processor chain has that processor as the only
 * stage, and findById searches that processor's current entities.
 */
package chat;

import datasource.BaseDataSource;
import com.zalvalin.chat.entity.person.Person;
import processing.chain.ChainedProcessor;
import processing.chain.ProcessorChain;

import java.util.Iterator;

public final class PersonDataSource extends BaseDataSource {
  private final PersonProcessor personProcessor;

  public final Person findById(long id) {
    Iterator iterator = this.personProcessor.getEntities().iterator();

    // Scans in iteration order and returns the first match. It returns null when no id matches or
    // the list is empty.
    while (iterator.hasNext()) {
      Person person = (Person) iterator.next();
      if (person.getId() == id) {
        return person;
      }
    }

    return null;
  }

  public final PersonProcessor getPersonProcessor() {
    return this.personProcessor;
  }

  @Override
  protected ProcessorChain buildChain() {
    PersonProcessor processor = this.personProcessor;
    return new ProcessorChain.Builder(processor).build();
  }

  @Override
  public ChainedProcessor createProcessor() {
    // Builds a new chain on every call rather than reusing one.
    return this.buildChain();
  }

  public PersonDataSource(PersonProcessor personProcessor) {
    super();
    this.personProcessor = personProcessor;
  }
}
