/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.briberix.app.data;

public class GaodeSearchHistoryData    {
}
