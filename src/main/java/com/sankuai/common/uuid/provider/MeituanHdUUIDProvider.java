/*
 * Adds no behavior; exposes the shared uuid provider logic under another class name.
 */
package com.sankuai.common.uuid.provider;

public class MeituanHdUUIDProvider extends MTCommonDataProvider {
}
