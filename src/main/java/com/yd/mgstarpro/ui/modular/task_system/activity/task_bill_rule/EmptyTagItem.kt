package com.yd.mgstarpro.ui.modular.task_system.activity.task_bill_rule

/**
 * tag数量为奇数时补位的空item
 */
class EmptyTagItem
