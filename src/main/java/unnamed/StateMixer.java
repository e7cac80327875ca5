package unnamed;

/**
 * Mixes a state. An implementation may ignore the arrays and work on a state it holds.
 */
public interface StateMixer {

    /**
     * Callers must not rely on output being written or on input being read.
     */
    void mix(byte[] input, byte[] output);
}
