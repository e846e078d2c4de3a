package io.lorsalin.timeflipapp_v2.domain.models

/** A cube's Bluetooth address, as stored in the Device and AssignedTask tables. */
typealias MacAddress = String

/** A task's local id (DataTask.localId), as stored in AssignedTask.localTaskId. */
typealias LocalTaskId = String
