/*
 * Unit tests that check the immutable set, natural ordering, set multimap, pair, one-shot iterator
 * and snapshot map against hand-built inputs. setOf fills a set's hash table directly, and frozen
 * wraps a HashSet as a FrozenSet for the multimap test. Because the HashSet has no fixed order,
 * results are compared as sets.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import com.google.common.collect.Maps;
import com.google.common.collect.UnmodifiableIterator;

/** The renamed Guava collections and the small iterators and maps compute what their code says. */
public class LibraryCollectionsTest {

    /** A set whose table is filled by the probing that contains() walks. */
    static RegularImmutableSet<String> setOf(String... elements) {
        // Eight slots with mask 7. At most eight elements fit, because the probe loop only stops
        // at an empty slot.
        Object[] table = new Object[8];
        int hash = 0;
        for (String element : elements) {
            // The mixed hash picks the first slot; a collision moves on one slot and wraps through
            // & 7.
            int index = CollectionUtils.mixedHash(element);
            while (table[index & 7] != null) index++;
            table[index & 7] = element;
            // The sum of element hashCodes is what Set.hashCode must equal, and the assertion on
            // hashCode depends on it.
            hash += element.hashCode();
        }
        // The constructor takes the elements in insertion order, the summed hash, the table, mask
        // 7 and the element count.
        return new RegularImmutableSet<>(elements, hash, table, 7, elements.length);
    }

    @Test
    public void immutableSetFindsItsElementsKeepsItsOrderAndEqualsTheSameSet() {
        RegularImmutableSet<String> set = setOf("red", "green", "blue", "cyan", "gray");
        assertTrue(set.contains("blue") && set.contains("gray"));
        assertFalse(set.contains("pink") || set.contains(null));
        // toArray and the iterator follow the elements array, so order is insertion order, not
        // table order.
        assertEquals(Arrays.asList("red", "green", "blue", "cyan", "gray"), Arrays.asList(set.toArray(new String[0])));
        Iterator<String> inOrder = set.iterator();
        assertEquals("red", inOrder.next());
        assertEquals("green", inOrder.next());
        assertEquals(new HashSet<>(Arrays.asList("gray", "cyan", "blue", "green", "red")).hashCode(), set.hashCode());
        assertTrue(set.equals(new HashSet<>(Arrays.asList("gray", "cyan", "blue", "green", "red"))));
        // The expected 128 is a power of two above the 100 asked for, not 100 itself.
        assertEquals(128, ImmutableCollection.ArrayBuilderBase.growCapacity(10, 100));
    }

    @Test
    public void naturalOrderingSortsComparablesRefusesNullAndReverses() {
        assertEquals(Arrays.asList(1, 2, 3), NaturalOrdering.INSTANCE.sortedCopy(Arrays.asList(3, 1, 2)));
        assertEquals(Arrays.asList("c", "b", "a"), NaturalOrdering.INSTANCE.reverse().sortedCopy(Arrays.asList("a", "c", "b")));
        // Reversing twice gives back the same singleton, not a new wrapper.
        assertSame(NaturalOrdering.INSTANCE, NaturalOrdering.INSTANCE.reverse().reverse());
        try {
            // Comparing against null throws NullPointerException instead of ordering null first or
            // last.
            NaturalOrdering.INSTANCE.compare("a", null);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    /**
     * The result is backed by a HashSet, so its iteration order is not fixed.
     */
    static FrozenSet<String> frozen(String... values) {
        Set<String> set = new HashSet<>(Arrays.asList(values));
        // Only entryIterator, isPartialView and size are supplied; every other method comes from
        // FrozenSet.
        return new FrozenSet<String>() {
            @Override public UnmodifiableIterator<String> entryIterator() {
                Iterator<String> it = set.iterator();
                return new UnmodifiableIterator<String>() {
                    @Override public boolean hasNext() { return it.hasNext(); }
                    @Override public String next() { return it.next(); }
                };
            }
            @Override public boolean isPartialView() { return false; }
            @Override public int size() { return set.size(); }
        };
    }

    @Test
    public void setMultimapGivesEachKeysValuesOrTheEmptySetAndItsEntries() {
        FrozenSetMultimap<String, String> multimap = new FrozenSetMultimap<>();
        Map<String, FrozenSet<String>> map = new HashMap<>();
        map.put("fruit", frozen("apple", "pear"));
        // The fields are set directly, so size 2 has to match the two values stored under fruit by
        // hand.
        multimap.map = map;
        multimap.size = 2;
        multimap.emptySet = frozen();
        assertEquals(new HashSet<>(Arrays.asList("apple", "pear")), new HashSet<>(multimap.get("fruit")));
        // A key that is absent gets emptySet, not null.
        assertTrue(multimap.get("tree").isEmpty());
        Set<Map.Entry<String, String>> entries = (Set<Map.Entry<String, String>>) multimap.createEntries();
        // assertSame requires entryIterable to hand back the very set that createEntries returned.
        assertSame(entries, multimap.entryIterable());
        assertEquals(2, entries.size());
        assertTrue(entries.contains(Maps.immutableEntry("fruit", "pear")));
        // contains rejects an entry whose value is not stored and an object that is not an entry
        // at all.
        assertFalse(entries.contains(Maps.immutableEntry("fruit", "plum")) || entries.contains("fruit"));
        assertEquals(new HashSet<>(entries), new HashSet<>(Arrays.asList(
                Maps.immutableEntry("fruit", "apple"), Maps.immutableEntry("fruit", "pear"))));
    }

    @Test
    public void smallIteratorsPairsAndMapsDoTheirPart() {
        // The two parts are joined with a comma and a space, and a null part prints as null.
        assertEquals("left, null", new StringPair("left", null).toString());

        // hasNext is true until computeNext has run once, so the second next throws
        // NoSuchElementException.
        BaseIterator<Integer> once = new BaseIterator<Integer>() {
            boolean done;
            @Override public boolean hasNext() { return !done; }
            @Override public Integer computeNext() { done = true; return 7; }
        };
        assertEquals(Integer.valueOf(7), once.next());
        try {
            once.next();
            fail();
        } catch (NoSuchElementException expected) {
        }

        LazySnapshotMap snapshots = new LazySnapshotMap();
        snapshots.entries.put("a", "1");
        // The snapshot is made on the first call and reused. The entry added later is absent from
        // it, which leaves its size at 1.
        Map<String, String> first = snapshots.getSnapshot();
        snapshots.entries.put("b", "2");
        assertSame(first, snapshots.getSnapshot());
        assertEquals(1, first.size());
    }
}
