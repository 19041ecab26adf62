/*
 * Declares an empty package-private class with no members or behaviour.
 */
package ru.britedor.database;

class EmptyPlaceholder {}
