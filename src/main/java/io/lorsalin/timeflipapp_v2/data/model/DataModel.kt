/*
 * Empty marker interface implemented by the assigned-task, calibration, device and interval
 * models.
 */
package io.lorsalin.timeflipapp_v2.data.model

interface DataModel {

}
