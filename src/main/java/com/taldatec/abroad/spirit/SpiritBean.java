/*
 * An immutable value that carries the game-spirit page's identity data. PluginInterface fills the
 * passport id from the logged-in account's user id, the role and gateway from the role that
 * entered the game, and the game id and avatar from the page's params.
 */
package com.taldatec.abroad.spirit;

/**
 * Who enters the game-spirit page: the account's passport id and the role in the game.
 */
public class SpiritBean {
    /**
     * PluginInterface fills this from AppEnvironment's current user id.
     */
    private final String passportId;
    private final String gameId;
    private final String roleName;
    /**
     * PluginInterface fills this from the entered role's server name.
     */
    private final String gatewayName;
    private final String avatarName;

    public SpiritBean(String passportId, String gameId, String roleName, String gatewayName, String avatarName) {
        this.passportId = passportId;
        this.gameId = gameId;
        this.roleName = roleName;
        this.gatewayName = gatewayName;
        this.avatarName = avatarName;
    }

    public String getPassportId() {
        return passportId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getGatewayName() {
        return gatewayName;
    }

    public String getAvatarName() {
        return avatarName;
    }

    @Override
    public String toString() {
        // Prints every field and is meant for logging.
        return "SpiritBean{passportId=" + passportId + ", gameId=" + gameId + ", roleName=" + roleName
                + ", gatewayName=" + gatewayName + ", avatarName=" + avatarName + "}";
    }
}
