ALTER TABLE protected_object ADD COLUMN new_external_source_id VARCHAR(2048);
UPDATE protected_object SET new_external_source_id = external_source_id;
ALTER TABLE protected_object DROP COLUMN external_source_id;
ALTER TABLE protected_object ALTER COLUMN new_external_source_id RENAME TO external_source_id;
