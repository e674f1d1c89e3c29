package ai.advance.liveness.lib;

/**
 * Stand-in for the liveness SDK's market enum (the SDK isn't served): the market the SDK is set up
 * for, with the alias it hands to the session.
 */
public enum Market {
    Indonesia("ID");

    private final String alias;

    Market(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }
}
