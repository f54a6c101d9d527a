/*
 * Stand-in for Realm (io.realm), served only as 10.x AARs with Android-only native code: an in-memory store
 * per process. A query over the stored objects of one class: conditions are joined by "and" unless or()
 * stands between them, beginGroup()/endGroup() bracket a part, and sort() orders the results.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private interface Condition {
        boolean test(Object row);
    }

    /** Conditions in "or"-joined clauses of "and"-joined conditions. */
    private static class Group implements Condition {
        final List<List<Condition>> clauses = new ArrayList<>();

        Group() {
            clauses.add(new ArrayList<Condition>());
        }

        @Override
        public boolean test(Object row) {
            for (List<Condition> clause : clauses) {
                boolean all = true;
                for (Condition c : clause) {
                    if (!c.test(row)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    return true;
                }
            }
            return false;
        }
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final Deque<Group> groups = new ArrayDeque<>();
    private final List<Field> sortFields = new ArrayList<>();
    private final List<Sort> sortOrders = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.push(new Group());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addEqual(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addEqual(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addEqual(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addEqual(fieldName, value);
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new Group());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new IllegalStateException("endGroup() without a matching beginGroup()");
        }
        Group group = groups.pop();
        add(group);
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().clauses.add(new ArrayList<Condition>());
        return this;
    }

    /** Orders by the field; a later call sorts within equal values of an earlier one. Nulls come first. */
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        sortFields.add(RealmStore.field(clazz, fieldName));
        sortOrders.add(sortOrder);
        return this;
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(fieldName1, sortOrder1).sort(fieldName2, sortOrder2);
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        realm.checkOpen();
        if (groups.size() != 1) {
            throw new IllegalStateException("beginGroup() without a matching endGroup()");
        }
        List<E> found = new ArrayList<>();
        Group root = groups.peek();
        for (RealmObject row : realm.store().rows(clazz)) {
            if (root.test(row)) {
                found.add((E) row);
            }
        }
        if (!sortFields.isEmpty()) {
            Collections.sort(found, new Comparator<E>() {
                @Override
                public int compare(E a, E b) {
                    for (int i = 0; i < sortFields.size(); i++) {
                        int c = compareValues(RealmStore.get(sortFields.get(i), a), RealmStore.get(sortFields.get(i), b));
                        if (c != 0) {
                            return sortOrders.get(i) == Sort.DESCENDING ? -c : c;
                        }
                    }
                    return 0;
                }
            });
        }
        // The results hold the matches found at this call and do not change afterwards, unlike
        // Realm's live RealmResults, which update as the stored data changes.
        return new RealmResults<>(realm, clazz, found);
    }

    /** The first match in sort order, or null. */
    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    public long count() {
        return findAll().size();
    }

    /** The largest value of a numeric field among the matches, or null when nothing matches. */
    public Number max(String fieldName) {
        Field f = RealmStore.field(clazz, fieldName);
        Number max = null;
        for (E row : findAll()) {
            Number n = (Number) RealmStore.get(f, row);
            if (n != null && (max == null || compareValues(n, max) > 0)) {
                max = n;
            }
        }
        if (max == null) {
            return null;
        }
        return RealmStore.isWhole(max) ? (Number) max.longValue() : (Number) max.doubleValue();
    }

    /** The total of a numeric field over the matches (nulls count as nothing): a Long for whole numbers. */
    public Number sum(String fieldName) {
        Field f = RealmStore.field(clazz, fieldName);
        Class<?> type = f.getType();
        boolean whole = type == long.class || type == int.class || type == short.class || type == byte.class
                || type == Long.class || type == Integer.class || type == Short.class || type == Byte.class;
        long wholeSum = 0;
        double realSum = 0;
        for (E row : findAll()) {
            Number n = (Number) RealmStore.get(f, row);
            if (n != null) {
                wholeSum += n.longValue();
                realSum += n.doubleValue();
            }
        }
        return whole ? (Number) wholeSum : (Number) realSum;
    }

    private RealmQuery<E> addEqual(String fieldName, final Object value) {
        // The name is looked up only among the class's own stored fields, so a dotted path through
        // a linked object is rejected here, where Realm follows such links.
        final Field f = RealmStore.field(clazz, fieldName);
        add(new Condition() {
            @Override
            public boolean test(Object row) {
                // A value of a different type from the field simply fails to match, while whole
                // numbers of any boxed type match by value; Realm instead throws an
                // IllegalArgumentException on a type mismatch.
                return RealmStore.sameValue(RealmStore.get(f, row), value);
            }
        });
        return this;
    }

    private void add(Condition condition) {
        List<List<Condition>> clauses = groups.peek().clauses;
        clauses.get(clauses.size() - 1).add(condition);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if (RealmStore.isWhole(a) && RealmStore.isWhole(b)) {
                return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
            }
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }
}
