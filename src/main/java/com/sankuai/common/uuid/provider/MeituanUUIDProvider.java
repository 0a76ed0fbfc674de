/*
 * Adds nothing of its own; inherits every uuid provider operation unchanged.
 */
package com.sankuai.common.uuid.provider;

public class MeituanUUIDProvider extends MTCommonDataProvider {
}
