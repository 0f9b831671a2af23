package com.gartano.downloader.exceptions;

/**
 * Thrown when the user removes a running download.
 */
public class RemoveException extends Exception {
}
