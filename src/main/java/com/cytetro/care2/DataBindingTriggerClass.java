/*
 * Empty public class with no members, fields or behavior.
 */
package com.cytetro.care2;

public class DataBindingTriggerClass {

}
