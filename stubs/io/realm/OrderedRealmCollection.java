// A small in-memory replacement of Realm for running on the JVM: the collection type the adapters take.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
}
