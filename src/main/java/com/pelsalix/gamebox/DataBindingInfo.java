/*
 * Empty class with no members, so it holds nothing at run time.
 */
package com.pelsalix.gamebox;

public class DataBindingInfo {
}
