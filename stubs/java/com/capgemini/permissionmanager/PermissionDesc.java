// Stand-in for the integrator's permission library (com.capgemini.permissionmanager): a
// permission that a screen asks for, whether it is mandatory, and the text explaining it.
package com.capgemini.permissionmanager;

public class PermissionDesc {
    private final String permission;
    private final PermissionMandatory mandatory;
    private final int message;

    public PermissionDesc(String permission, PermissionMandatory mandatory, int message) {
        this.permission = permission;
        this.mandatory = mandatory;
        this.message = message;
    }

    String getPermission() {
        return permission;
    }

    PermissionMandatory getMandatory() {
        return mandatory;
    }

    int getMessage() {
        return message;
    }
}
