/*
 * Stand-in for the ActiveAndroid ORM's base class, which no registry serves. The protocol classes
 * only extend it and call none of its members, so it is empty.
 */
package com.external.activeandroid;

public abstract class Model {
}
