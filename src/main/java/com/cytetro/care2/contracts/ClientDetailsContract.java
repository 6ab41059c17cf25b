/*
 * An empty interface with no nested types or members.
 */
package com.cytetro.care2.contracts;

public interface ClientDetailsContract {

}
