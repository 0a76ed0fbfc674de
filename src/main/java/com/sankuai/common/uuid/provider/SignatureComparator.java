/*
 * Orders Signature objects by ascending hashCode for UuidResolver.sortSignatures; compare never
 * returns 0 and gives -1 when both hashes are equal.
 */
package com.sankuai.common.uuid.provider;

import android.content.pm.Signature;

import java.util.Comparator;

final class SignatureComparator implements Comparator {

    final UuidResolver owner;

    SignatureComparator(UuidResolver signResolver) {
        this.owner = signResolver;
    }

    @Override
    public final int compare(Object object, Object object2) {
        Signature sign1 = (Signature) object;
        Signature sign2 = (Signature) object2;
        return sign1.hashCode() > sign2.hashCode() ? 1 : -1;
    }
}
