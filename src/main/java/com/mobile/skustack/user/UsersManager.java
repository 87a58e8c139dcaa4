/*
 * Holds the username and password of the most recent login in one instance created on the first
 * getInstance call; both start as empty strings, and the setters replace them with no checks.
 */
package com.mobile.skustack.user;

public class UsersManager {

    private static UsersManager instance = null;

    private String lastLoggedInPassword = "";
    private String lastLoggedInUsername = "";
    private CurrentUser lastLoggedInUser = null;

    public static UsersManager getInstance(){
        if(instance == null){
            instance = new UsersManager();
        } return instance;
    }

    public String getLastLoggedInPassword() {
        return lastLoggedInPassword;
    }

    public void setLastLoggedInPassword(String lastLoggedInPassword) {
        this.lastLoggedInPassword = lastLoggedInPassword;
    }

    public String getLastLoggedInUsername() {
        return lastLoggedInUsername;
    }

    public void setLastLoggedInUsername(String lastLoggedInUsername) {
        this.lastLoggedInUsername = lastLoggedInUsername;
    }


}
