DELETE FROM protected_object WHERE type = 'CONTAINER' AND deleted IS NOT NULL
AND guid NOT IN (SELECT parent_guid FROM protected_object WHERE parent_guid IS NOT NULL);
