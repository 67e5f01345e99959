/*
 * Extends the SnakeYAML Property with lazy discovery of the classes a property's generic type is
 * built from, such as the element classes of a parameterized collection or the component class of
 * an array. getActualTypeArguments works the answer out on its first call, stores it in
 * typeArguments and marks it resolved. Later calls return the stored array, including a stored
 * null.
 */
package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.yaml.snakeyaml.introspector.Property;

public abstract class GenericProperty extends Property {
    public Type type;
    public Class<?>[] typeArguments;
    /**
     * Set once an answer is stored and never reset, so a type that yields null is not examined
     * again.
     */
    public boolean resolved;

    public GenericProperty(String name, Class<?> rawType, Type type) {
        super(name, rawType);
        this.type = type;
        // A null type counts as already resolved, so getActualTypeArguments returns null without doing
        // any work.
        this.resolved = type == null;
    }

    @Override
    public Class<?>[] getActualTypeArguments() {
        if(!this.resolved) {
            if(this.type instanceof ParameterizedType) {
                Type[] typeArgs = ((ParameterizedType)this.type).getActualTypeArguments();
                // A parameterized type with no arguments leaves typeArguments null.
                if(typeArgs.length > 0) {
                    this.typeArguments = new Class[typeArgs.length];

                    for(int i = 0; i < typeArgs.length; ++i) {
                        if(typeArgs[i] instanceof Class) {
                            this.typeArguments[i] = (Class)typeArgs[i];
                        } else if(typeArgs[i] instanceof ParameterizedType) {
                            // A nested parameterized argument such as List<String> contributes
                            // only its raw class, List.
                            this.typeArguments[i] = (Class)((ParameterizedType)typeArgs[i]).getRawType();
                        } else {
                            if(!(typeArgs[i] instanceof GenericArrayType)) {
                                // Any other kind of argument, such as a wildcard or a type
                                // variable, makes the whole result null, not just that slot.
                                this.typeArguments = null;
                                break;
                            }

                            Type compType = ((GenericArrayType)typeArgs[i]).getGenericComponentType();
                            if(!(compType instanceof Class)) {
                                this.typeArguments = null;
                                break;
                            }

                            // For a generic array whose component is a plain class, for example
                            // String, a zero-length array is created only to obtain
                            // String[].class.
                            this.typeArguments[i] = Array.newInstance((Class)compType, 0).getClass();
                        }
                    }
                }
            } else if(this.type instanceof GenericArrayType) {
                Type componentType = ((GenericArrayType)this.type).getGenericComponentType();
                if(componentType instanceof Class) {
                    // A component that is itself generic leaves the result null.
                    this.typeArguments = new Class[]{(Class)componentType};
                }
            } else if(this.type instanceof Class) {
                Class cls = (Class)this.type;
                // A plain array class reports its component class as the single argument.
                if(cls.isArray()) {
                    this.typeArguments = new Class[1];
                    this.typeArguments[0] = this.getType().getComponentType();
                }
            }

            this.resolved = true;
        }

        return this.typeArguments;
    }
}
