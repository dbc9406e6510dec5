/*
 * Abstract base type with no members; subclasses gain only the shared type from it.
 */
package com.drabedex.android.oversize.entity;

public abstract class AbsEntity {
}
