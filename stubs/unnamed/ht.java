package unnamed;

/**
 * Stand-in for ProtoMessage's minified switch map over protobuf-lite's MethodToInvoke: the same
 * map as EnumSwitchMaps.fieldSetFieldFormat__values, case numbers by ordinal.
 */
public final class ht {

    public static final int[] $SwitchMap$unnamed$ks$h = EnumSwitchMaps.fieldSetFieldFormat__values;
}
