/*
 * Declares a provider subclass that adds no members, inheriting all behavior from
 * MTCommonDataProvider unchanged.
 */
package com.sankuai.common.uuid.provider;

public class TasteUUIDProvider extends MTCommonDataProvider {
}
