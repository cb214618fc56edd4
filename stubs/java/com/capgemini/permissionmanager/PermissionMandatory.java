// Stand-in for the integrator's permission library (com.capgemini.permissionmanager): what happens
// when a permission is refused.
package com.capgemini.permissionmanager;

public enum PermissionMandatory {
    MANDATORY,
    OPTIONAL_WITH_GO_TO_SETTINGS
}
