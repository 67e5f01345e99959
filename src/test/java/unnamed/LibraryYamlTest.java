/*
 * Checks SnakeYAML-style tokens and events built on two fixed marks, and how GenericProperty turns
 * a field's generic type into type-argument classes. The nested Collection subclass supplies the
 * event id that CollectionStartEvent leaves abstract, so its Boolean flow-style constructor can be
 * exercised. argumentsOf builds a GenericProperty for each field of Fields and reads back only its
 * type arguments.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.events.Event.ID;
import org.yaml.snakeyaml.events.StreamEndEvent;
import org.yaml.snakeyaml.events.StreamStartEvent;
import org.yaml.snakeyaml.tokens.Token;

/** The renamed SnakeYAML tokens, events and property types report what SnakeYAML would. */
public class LibraryYamlTest {

    /**
     * Both marks sit on a one-character buffer, START at index 0 and END one position later; END
     * is later compared by identity to show the token keeps the very object it was given.
     */
    static final Mark START = new Mark("doc", 0, 0, 0, new int[] {'-'}, 0);
    static final Mark END = new Mark("doc", 1, 0, 1, new int[] {'-'}, 1);

    /**
     * Concrete only so the abstract event can be constructed; the id it returns is not asserted
     * anywhere here.
     */
    static class Collection extends CollectionStartEvent {
        Collection(Boolean flowStyle) {
            super("a1", "!seq", true, START, END, flowStyle);
        }

        @Override
        public ID getEventId() {
            return ID.StreamStart;
        }
    }

    @Test
    public void tokensAndEventsHaveTheirKindsMarksAndArguments() {
        BlockEntryToken token = new BlockEntryToken(START, END);
        assertEquals(Token.ID.BlockEntry, token.getTokenId());
        assertSame(END, token.getEndMark());
        assertTrue(new StreamStartEvent(START, END).is(ID.StreamStart));
        assertTrue(new StreamEndEvent(START, END).is(ID.StreamEnd));

        Collection flow = new Collection(true);
        assertTrue(flow.isFlowStyle());
        // toString shows anchor, tag and implicit inside angle brackets after the runtime class
        // name, but not the flow style.
        assertEquals("<" + Collection.class.getName() + "(anchor=a1, tag=!seq, implicit=true)>", flow.toString());
        assertFalse(new Collection(false).isFlowStyle());
        // A null Boolean maps to AUTO rather than to either true or false.
        assertEquals(StyleOptions.FlowStyle.AUTO, new Collection(null).getFlowStyle());
        try {
            // Unlike the Boolean constructor above, the FlowStyle constructor rejects null with a
            // NullPointerException carrying this message.
            new CollectionStartEvent("a", "t", false, START, END, (StyleOptions.FlowStyle) null) {
                @Override public ID getEventId() { return ID.StreamEnd; }
            };
            fail();
        } catch (NullPointerException e) {
            assertEquals("Flow style must be provided.", e.getMessage());
        }
    }

    /**
     * The accessor methods are stubbed out because only the type handling of GenericProperty is
     * exercised; the field's raw class and generic type are both read from Fields.
     */
    static Class<?>[] argumentsOf(String field) throws Exception {
        Type type = Fields.class.getDeclaredField(field).getGenericType();
        GenericProperty property = new GenericProperty(field, Fields.class.getDeclaredField(field).getType(), type) {
            @Override public void set(Object object, Object value) { }
            @Override public Object get(Object object) { return null; }
            @Override public List<Annotation> getAnnotations() { return null; }
            @Override public <A extends Annotation> A getAnnotation(Class<A> annotationType) { return null; }
        };
        return property.getActualTypeArguments();
    }

    static class Fields<T> {
        Map<String, List<Integer>> map;
        List<String[]> arrays;
        List<T> variable;
        List<Integer>[] genericArray;
        int[] plainArray;
    }

    @Test
    public void genericPropertyResolvesItsTypeArguments() throws Exception {
        // Parameterized arguments come back as raw classes, so List<Integer> yields List.class.
        assertArrayEquals(new Class<?>[] {String.class, List.class}, argumentsOf("map"));
        // An array type argument is kept whole: List<String[]> yields String[].class.
        assertArrayEquals(new Class<?>[] {String[].class}, argumentsOf("arrays"));
        // A type variable as the argument, and below a generic array type, give null instead of an
        // array.
        assertNull(argumentsOf("variable"));
        assertNull(argumentsOf("genericArray"));
        // A plain array reports its component type, here the primitive int.class.
        assertArrayEquals(new Class<?>[] {int.class}, argumentsOf("plainArray"));
    }
}
