/*
 * Declares an empty class in the login local data source package, with no members.
 */
package com.cytetro.careV2.data.datasource.local.login

class LoginLocalDataSource() {

}
