/*
 * Result of a ServiceTask run: finished, or stopped or failed.
 */
package com.vellemex.ecgapplication.HttpService.Task;

public enum ServiceTaskCode {
    TaskCodeSuccess,
    TaskCodeStop,
}
