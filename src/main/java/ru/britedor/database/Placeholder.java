/*
 * Empty class with no members or behavior.
 */
package ru.britedor.database;

class Placeholder {

}
