UPDATE protected_object p SET mount_point = (SELECT c.mount_point FROM protected_object c WHERE c.guid = p.parent_guid)
WHERE p.mount_point IS NULL AND p.parent_guid IN (SELECT guid FROM protected_object WHERE type = 'CONTAINER');
