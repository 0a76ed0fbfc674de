/*
 * Empty subclass that serves the shared uuid provider behavior under its own class name.
 */
package com.sankuai.common.uuid.provider;

public class MovieUUIDProvider extends MTCommonDataProvider {
}
