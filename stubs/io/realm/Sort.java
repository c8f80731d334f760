// A small in-memory replacement of Realm for running on the JVM: sort orders.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
