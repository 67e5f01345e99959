package org.videolan.libvlc.util;

/**
 * Stands in for libVLC's VLCUtil: getMachineSpecs() gives null, as libVLC does when it cannot read
 * the CPU's specs.
 */
public class VLCUtil {

    public static MachineSpecs getMachineSpecs() {
        return null;
    }

    public static class MachineSpecs {
        public boolean hasArmV6;
        public boolean hasArmV7;
        public boolean hasMips;
        public float frequency;
        public float bogoMIPS;
        public int processors;
    }
}
