/*
 * Holds mutable static settings shared by the commands and listener: chat prefix, permission
 * nodes, database fields left unset here, and two integer timings.
 */
package de.brivivo.startkick.data;

public class Data {

    public static String PREFIX = "§8[§4§lStart§e§lKick§8] ";
    /**
     * Built once from PREFIX at class load, so a later change to PREFIX does not reach this
     * message.
     */
    public static String NOPERMS = Data.PREFIX + "§cDazu hast du keine Rechte!";

    public static boolean useMySQL;
    public static String MySQLHost, MySQLDatabase, MySQLUser, MySQLPassword;
    public static Integer MySQLPort;

    public static String STARTKICKPERMISSION = "startkick.startkick";
    public static String UNSTARTKICKPERMISSION = "startkick.unstartkick";
    public static String CANTSTARTKICKED = "startkick.team";

    public static Integer StartKickCooldown = 43200;
    public static Integer StartKickBanDuration = 300;
}
