/*
 * An empty public class with no fields, constructors or methods.
 */
package br.com.mirolio.stuff.api.chunk;

public class Chunk {

}
