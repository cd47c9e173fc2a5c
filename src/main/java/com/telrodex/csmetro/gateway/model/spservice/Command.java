/*
 * Empty class in the spservice model package, with no fields or methods.
 */
package com.telrodex.csmetro.gateway.model.spservice;

public class Command {
}
