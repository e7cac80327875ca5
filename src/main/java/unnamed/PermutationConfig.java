package unnamed;

/**
 * A mixer configuration with no settings; BitwiseStateMixer takes one and ignores it.
 */
public final class PermutationConfig {
}
