package com.gartano.downloader.exceptions;

/**
 * Thrown when the user pauses a running download.
 */
public class StopException extends Exception {
}
