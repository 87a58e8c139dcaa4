/*
 * Keeps one shared record of the current login's username, password and team name, created on the
 * first getInstance call and reused after that. setData fills all three and logs a summary with
 * the password masked, while clearData puts each back to an empty string.
 */
package com.mobile.skustack.user;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;

public class LoginSession {

    private static LoginSession instance = null;

    public static LoginSession getInstance(){
        if(instance == null){
            instance = new LoginSession();
        }
        return instance;
    }

    /**
     * Fields start as empty strings, so the getters return "" rather than null until a setter
     * stores something else.
     */
    private String password = "";
    private String username = "";
    private String teamName = "";

    public void clearData(){
        setUsername("");
        setPassword("");
        setTeamName("");
    }

    public void setData(String username, String password, String teamName){
        setUsername(username);
        setPassword(password);
        setTeamName(teamName);
        // The summary shows a fixed eight asterisks for the password whatever its length, so the
        // logged text never carries it; the same text goes to both the console and Trace.
        StringBuilder sb = new StringBuilder();
        sb.append("LoginSession:");
        sb.append("\n");
        sb.append("   ").append("Username: ");
        sb.append(getUsername());
        sb.append("\n");
        sb.append("   ").append("Password: ");
        sb.append("********");
        sb.append("\n");
        sb.append("   ").append("Team: ");
        sb.append(getTeamName());
        ConsoleLogger.infoConsole(getClass(), sb.toString());
        Trace.logInfo(sb.toString());
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username){
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }


}
