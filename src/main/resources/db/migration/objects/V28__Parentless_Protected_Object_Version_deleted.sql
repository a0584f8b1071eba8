DELETE FROM protected_object_version WHERE protected_object_guid NOT IN (SELECT guid FROM protected_object);
ALTER TABLE protected_object_version ADD COLUMN deleted BIGINT;
